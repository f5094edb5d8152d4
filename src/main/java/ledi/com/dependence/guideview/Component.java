package ledi.com.dependence.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * An element of a guide layer, placed beside the view the guide points at.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    /**
     * Which side of the target the element goes to.
     */
    int getAnchor();

    /**
     * How the element lines up with the target along that side.
     */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
