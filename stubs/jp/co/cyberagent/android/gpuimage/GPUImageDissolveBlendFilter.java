// Stand-in for the GPUImage dissolve blend filter:
// it keeps the second input bitmap, nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDissolveBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageDissolveBlendFilter() {
    }
}
