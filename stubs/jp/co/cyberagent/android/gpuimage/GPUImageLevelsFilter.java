// Stand-in for the GPUImage levels filter: it only keeps its settings, nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLevelsFilter extends GPUImageFilter {

    private float min;
    private float mid;
    private float max;

    public GPUImageLevelsFilter() {
    }

    public void setMin(float min, float mid, float max) {
        this.min = min;
        this.mid = mid;
        this.max = max;
    }
}
