/*
 * Item type 116. Up to three wide video cards. A click opens the detail page.
 */
package app.home.presenter;

public class VodPresenter116 extends VodWidgetPresenter {
    public VodPresenter116() { super(360, 202); }
}
