// Stand-in for the GPUImage hue filter: it only keeps its settings, nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {

    private float hue;

    public GPUImageHueFilter(float hue) {
        this.hue = hue;
    }
}
