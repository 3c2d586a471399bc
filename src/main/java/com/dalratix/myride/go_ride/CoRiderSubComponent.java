/*
 * Dagger subcomponent built with CoRiderModule, used only to inject a CoRiderSearchActivity.
 */
package com.dalratix.myride.go_ride;

import dagger.Subcomponent;

@Subcomponent(
  modules = CoRiderModule.class
)
public interface CoRiderSubComponent {
  void inject(CoRiderSearchActivity activity);

}
