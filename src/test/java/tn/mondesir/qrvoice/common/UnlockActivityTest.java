/*
 * Feeds QR frames to UnlockActivity and reads its code and serial fields. A two-line text must
 * fill both fields with plain values, and texts of one or three lines must leave both fields
 * empty.
 */
package tn.mondesir.qrvoice.common;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {

    /**
     * Each test method gets a new instance, and so a freshly set-up activity with empty fields.
     */
    private final UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class).setup().get();

    @Test
    public void twoLineCodeFillsCodeAndSerialInPlain() throws Exception {
        // A single newline splits the encoded text into two lines, and the assertions expect the
        // plain values CODE-42 and SN1234.
        QrFrames.feed(unlock, "c-#;%wO\nuH7Oaw");
        assertEquals("CODE-42", field(R.id.input_code));
        assertEquals("SN1234", field(R.id.input_serial));
    }

    @Test
    public void codeOfOneOrThreeLinesChangesNothing() throws Exception {
        QrFrames.feed(unlock, "c-#;%wO");
        Thread.sleep(1000);
        QrFrames.feed(unlock, "c-#;%wO\nuH7Oaw\nuH7Oaw");
        assertEquals("", field(R.id.input_code));
        assertEquals("", field(R.id.input_serial));
    }

    private String field(int id) {
        return ((TextView) unlock.findViewById(id)).getText().toString();
    }
}
