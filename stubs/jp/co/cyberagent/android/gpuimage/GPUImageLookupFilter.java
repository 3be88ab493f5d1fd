// Stand-in for the GPUImage lookup-table filter: it keeps the lookup table bitmap (the second
// input), nothing is rendered here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {

    public GPUImageLookupFilter() {
    }
}
