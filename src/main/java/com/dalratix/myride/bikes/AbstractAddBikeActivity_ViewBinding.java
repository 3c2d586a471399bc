/*
 * Wires an AbstractAddBikeActivity's photo, brand and model views into the activity's fields, and
 * routes clicks on the picture, brand and model views to the activity's handlers. The constructor
 * must run on the UI thread after the layout is set. unbind clears both the fields and the
 * listeners, and subclasses call it last through super so the shared views are released after
 * their own.
 */
package com.dalratix.myride.bikes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedProgressBar;
import com.dalratix.myride.views.themed.ThemedTextInputLayout;

public class AbstractAddBikeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it double as the marker that the bindings are already
   * cleared.
   */
  private AbstractAddBikeActivity target;

  /**
   * Kept only so unbind can detach the click listener from the picture view; the next two fields
   * do the same for the brand and model views.
   */
  private View view2131296895;

  private View view2131296903;

  private View view2131296905;

  /**
   * Binds against the window's decor view, so setContentView must already have run or the required
   * views will not be found.
   */
  @UiThread
  public AbstractAddBikeActivity_ViewBinding(AbstractAddBikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractAddBikeActivity_ViewBinding(final AbstractAddBikeActivity target, View source) {
    this.target = target;

    View view;
    target.mImagePB = Utils.findRequiredViewAsType(source, R.id.layout_add_photo_imagePB, "field 'mImagePB'", ThemedProgressBar.class);
    target.mAddPictureLabelTextView = Utils.findRequiredViewAsType(source, R.id.layout_add_photo_addPhotoTV, "field 'mAddPictureLabelTextView'", TextView.class);
    // findRequiredView throws if the id is absent. The description string names both the field and
    // the handler, so the error says what was missing.
    view = Utils.findRequiredView(source, R.id.layout_add_photo_pictureIV, "field 'mPictureImageView' and method 'addPicture'");
    target.mPictureImageView = Utils.castView(view, R.id.layout_add_photo_pictureIV, "field 'mPictureImageView'", ImageView.class);
    view2131296895 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls addPicture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPicture();
      }
    });
    // The brand EditText also acts as a click target: its clicks go to brandSpinnerClick, while
    // its input layout is bound on its own below.
    view = Utils.findRequiredView(source, R.id.layout_brand_and_model_brandET, "field 'mBrandEditText' and method 'brandSpinnerClick'");
    target.mBrandEditText = Utils.castView(view, R.id.layout_brand_and_model_brandET, "field 'mBrandEditText'", EditText.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.brandSpinnerClick();
      }
    });
    target.mBrandInputLayout = Utils.findRequiredViewAsType(source, R.id.layout_brand_and_model_brandInputLayout, "field 'mBrandInputLayout'", ThemedTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_brand_and_model_modelET, "field 'mModelEditText' and method 'modelSpinnerClick'");
    target.mModelEditText = Utils.castView(view, R.id.layout_brand_and_model_modelET, "field 'mModelEditText'", EditText.class);
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.modelSpinnerClick();
      }
    });
    target.mModelInputLayout = Utils.findRequiredViewAsType(source, R.id.layout_brand_and_model_modelInputLayout, "field 'mModelInputLayout'", ThemedTextInputLayout.class);
  }

  /**
   * CallSuper forces subclass overrides to call this. A second call throws, because target has
   * already been nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    AbstractAddBikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagePB = null;
    target.mAddPictureLabelTextView = null;
    target.mPictureImageView = null;
    target.mBrandEditText = null;
    target.mBrandInputLayout = null;
    target.mModelEditText = null;
    target.mModelInputLayout = null;

    // Listeners are removed as well as references dropped, so the views stop holding the anonymous
    // listeners, which capture the activity.
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
  }
}
