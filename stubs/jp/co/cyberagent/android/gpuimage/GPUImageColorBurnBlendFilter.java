// Stand-in for the GPUImage color burn blend filter:
// it keeps the second input bitmap, nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBurnBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageColorBurnBlendFilter() {
    }
}
