/*
 * Item type 118. Up to six poster video cards. A click opens the detail page.
 */
package app.home.presenter;

public class VodPresenter118 extends VodWidgetPresenter {
    public VodPresenter118() { super(180, 252); }
}
