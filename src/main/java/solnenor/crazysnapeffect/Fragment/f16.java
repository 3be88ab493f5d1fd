package solnenor.crazysnapeffect.Fragment;

import solnenor.crazysnapeffect.R;

/**
 * The mirror of f2 with three tiles in a row.
 */
public class f16 extends f2 {

    public f16() {
        super(R.layout.f16,
                R.id.maskviewsnap1, R.id.maskviewsnap2, R.id.maskviewsnap3);
    }
}
