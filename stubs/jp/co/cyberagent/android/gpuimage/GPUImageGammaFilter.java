// Stand-in for the GPUImage gamma filter: it only keeps its settings, nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGammaFilter extends GPUImageFilter {

    private float gamma;

    public GPUImageGammaFilter(float gamma) {
        this.gamma = gamma;
    }
}
