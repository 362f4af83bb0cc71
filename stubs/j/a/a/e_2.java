package j.a.a;

/**
 * Short name under which the code writes android-rate's OnClickButtonListener
 * (hotchemi.android.rate.OnClickButtonListener): a(which) is onClickButton(which).
 */
public interface e_2 {
    void a(int which);
}
