package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.dratavex.parking.utils.ClickableTextBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogsTest extends AppTestSupport {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void messageDialogButtonsReportLeftAndRightAndDismiss() {
        List<Integer> clicks = new ArrayList<>();
        for (int button : new int[]{R.id.button_left, R.id.button_right}) {
            Dialog dialog = new MessageDialogBuilder(activity).setMessage("确定吗？")
                    .setButtons(R.string.cancel, R.string.ok, (d, which) -> clicks.add(which)).create();
            dialog.show();
            click(dialog.findViewById(button));
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of(MessageDialogBuilder.LEFT_BUTTON, MessageDialogBuilder.RIGHT_BUTTON), clicks);
    }

    @Test
    public void messageDialogWithoutButtonsHasNoButtonBar() {
        Dialog plain = new MessageDialogBuilder(activity).setMessage("提示").create();
        assertNull(plain.findViewById(R.id.relativeLayout_button));
        assertEquals("提示", ((TextView) plain.findViewById(R.id.textView_message)).getText().toString());
        Dialog single = new MessageDialogBuilder(activity).setSingleButton("确定", null).create();
        assertNotNull(single.findViewById(R.id.relativeLayout_button));
        assertEquals(View.GONE, single.findViewById(R.id.button_right).getVisibility());
    }

    @Test
    public void payPasswordDialogHandsOnTheTypedPasswordAfter800ms() {
        String[] got = new String[2];
        PayPasswordDialog builder = new PayPasswordDialog(activity)
                .setButtons(R.string.cancel, R.string.ok, (d, which, password) -> {
                    got[0] = String.valueOf(which);
                    got[1] = password;
                });
        Dialog dialog = builder.create();
        dialog.show();
        builder.getPasswordEdit().setText("123456");
        dialog.findViewById(R.id.button_right).performClick();
        assertFalse(builder.getPasswordEdit().isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
        assertNull(got[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("2", got[0]);
        assertEquals("123456", got[1]);
        assertFalse(dialog.isShowing());

        builder.create();
        assertEquals("", builder.getPasswordEdit().getPasswordStr());
        assertTrue(builder.getPasswordEdit().isEnabled());
    }

    @Test
    public void progressDialogShowsAndIgnoresTouchesOutside() {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.show();
        assertTrue(progress.isShowing());
        assertFalse(shadowOf(progress).isCancelableOnTouchOutside());
        assertTrue(shadowOf(progress).isCancelable());
    }

    @Test
    public void clickableTextRunsItsListenerOnlyOnTheClickablePart() {
        TextView text = new TextView(activity);
        View[] clicked = new View[1];
        new ClickableTextBuilder().append("未设置支付密码，", Typeface.NORMAL, Color.GRAY)
                .appendClickable("立即设置", Typeface.NORMAL, Color.BLUE, v -> clicked[0] = v).applyTo(text);
        assertEquals("未设置支付密码，立即设置", text.getText().toString());
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        Spanned spanned = (Spanned) text.getText();
        assertEquals(0, spanned.getSpans(0, 8, ClickableSpan.class).length);
        ClickableSpan[] links = spanned.getSpans(8, 12, ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(8, spanned.getSpanStart(links[0]));
        assertEquals(12, spanned.getSpanEnd(links[0]));
        links[0].onClick(text);
        assertSame(text, clicked[0]);
    }
}
