// Stand-in for the GPUImage bilateral filter: it has no settings and nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBilateralFilter extends GPUImageFilter {

    public GPUImageBilateralFilter() {
    }
}
