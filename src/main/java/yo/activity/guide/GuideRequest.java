/*
 * Options for one GuideController.show call; all flags start false, which gives a dismissable,
 * unforced, unanimated guide.
 */
package yo.activity.guide;

public final class GuideRequest {
    public final GuideController controller;
    /** Opens even while a guide is showing. */
    public boolean isForced;
    /** Not closed by a touch outside or back, only by its button. */
    public boolean isModal;
    /** Opens and closes with the system's dialog animation. */
    public boolean isAnimated;

    public GuideRequest(GuideController controller) {
        this.controller = controller;
    }
}
