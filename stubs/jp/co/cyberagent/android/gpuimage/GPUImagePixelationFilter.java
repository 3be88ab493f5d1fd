// Stand-in for the GPUImage pixelation filter: it has no settings and nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {

    public GPUImagePixelationFilter() {
    }
}
