// Stand-in for the GPUImage base filter: the GPU renderer cannot run here, so a filter only
// identifies an effect and keeps its settings.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
