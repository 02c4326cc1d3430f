/*
 * Checks that a composite with no callbacks returns the very upload object it was given. It also
 * checks that added callbacks run in the order they were added, each receiving the previous
 * result, so "a" becomes "abc".
 */
package jxbrowser.callback.network;

import com.teamdev.jxbrowser.net.TextData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class BeforeSendUploadDataCompositeCallbackDelegateTest {

    @Test
    public void handsTheUploadToItsCallbacksInTurn() {
        BeforeSendUploadDataCompositeCallbackDelegate composite = new BeforeSendUploadDataCompositeCallbackDelegate();
        TextData upload = () -> "a";
        assertSame(upload, composite.on(upload));
        composite.add(data -> () -> data.data() + "b");
        composite.add(data -> () -> data.data() + "c");
        assertEquals("abc", composite.on(upload).data());
    }
}
