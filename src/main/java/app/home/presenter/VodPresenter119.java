/*
 * Item type 119. Up to three wide video cards. A click opens the detail page.
 */
package app.home.presenter;

public class VodPresenter119 extends VodWidgetPresenter {
    public VodPresenter119() { super(360, 202); }
}
