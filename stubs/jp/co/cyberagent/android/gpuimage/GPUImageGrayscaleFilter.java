// Stand-in for the GPUImage grayscale filter: it has no settings and nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {

    public GPUImageGrayscaleFilter() {
    }
}
