// Stand-in for the GPUImage linear burn blend filter:
// it keeps the second input bitmap, nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLinearBurnBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageLinearBurnBlendFilter() {
    }
}
