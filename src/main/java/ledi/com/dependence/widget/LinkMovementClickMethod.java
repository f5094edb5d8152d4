/*
 * A shared movement method that opens the ClickableSpan under a tap and otherwise reports the
 * touch as unhandled.
 */
package ledi.com.dependence.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens the link under a tap, and leaves any other touch to the TextView itself, so a tap beside
 * the links still reaches the view's own click listener.
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    private static LinkMovementClickMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementClickMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Moves the touch into layout coordinates by removing padding and adding scroll; for
            // example, a tap at x 60 with 10 left padding and no scroll gives x 50.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // An empty range at the offset returns the spans covering the tapped character.
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length > 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                }
                // A press over a link is claimed on both down and up, but only up opens it; an up
                // that lands off the link falls through.
                return true;
            }
        }
        // Returning false, instead of calling the LinkMovementMethod version, lets the TextView
        // handle the touch as an ordinary click.
        return false;
    }
}
