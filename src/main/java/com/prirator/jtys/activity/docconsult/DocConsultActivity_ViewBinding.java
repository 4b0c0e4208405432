/*
 * Binds DocConsultActivity's view fields by resource id from a root view, and wires the four image
 * slots, the four delete badges and the back button to the activity's onViewClicked through
 * debounced click listeners. Each clicked view is also kept here so unbind can detach its listener
 * and then null the activity's fields. A binding can be cleared only once; a second unbind throws.
 */
package com.prirator.jtys.activity.docconsult;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class DocConsultActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private DocConsultActivity target;

  /**
   * Views with listeners set here, held so unbind can remove those listeners.
   */
  private View img1Click;
  private View img2Click;
  private View img3Click;
  private View img4Click;
  private View imgDelet1Click;
  private View imgDelet2Click;
  private View imgDelet3Click;
  private View imgDelet4Click;
  private View imgTitleBackClick;

  /**
   * Binds against the activity's decor view, so any view in its window can be found.
   */
  public DocConsultActivity_ViewBinding(DocConsultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocConsultActivity_ViewBinding(final DocConsultActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if a view with the id is missing or has another type.
    target.tvWzName = Utils.findRequiredViewAsType(source, R.id.tv_wz_name, "field 'tvWzName'", TextView.class);
    target.etInstruction = Utils.findRequiredViewAsType(source, R.id.et_instruction, "field 'etInstruction'", EditText.class);
    target.tvHit = Utils.findRequiredViewAsType(source, R.id.tv_hit, "field 'tvHit'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    // Each slot follows the same steps: find the view, cast it into the activity field, keep it
    // for unbind, and route its debounced clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    img1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    img2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'onViewClicked'");
    target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
    img3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'onViewClicked'");
    target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", ImageView.class);
    img4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Delete badges are wired the same way; onViewClicked tells them from the slots by id.
    view = Utils.findRequiredView(source, R.id.img_delet_1, "field 'imgDelet1' and method 'onViewClicked'");
    target.imgDelet1 = Utils.castView(view, R.id.img_delet_1, "field 'imgDelet1'", ImageView.class);
    imgDelet1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delet_2, "field 'imgDelet2' and method 'onViewClicked'");
    target.imgDelet2 = Utils.castView(view, R.id.img_delet_2, "field 'imgDelet2'", ImageView.class);
    imgDelet2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delet_3, "field 'imgDelet3' and method 'onViewClicked'");
    target.imgDelet3 = Utils.castView(view, R.id.img_delet_3, "field 'imgDelet3'", ImageView.class);
    imgDelet3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delet_4, "field 'imgDelet4' and method 'onViewClicked'");
    target.imgDelet4 = Utils.castView(view, R.id.img_delet_4, "field 'imgDelet4'", ImageView.class);
    imgDelet4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The large image view gets only a field here; its click listener is set by the activity.
    target.imageShow = Utils.findRequiredViewAsType(source, R.id.img_big, "field 'imageShow'", ImageView.class);
    // The back button has no field in the activity, only a click route to onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onViewClicked'");
    imgTitleBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocConsultActivity target = this.target;
    // The target is read and cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWzName = null;
    target.etInstruction = null;
    target.tvHit = null;
    target.submit = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.imgDelet1 = null;
    target.imgDelet2 = null;
    target.imgDelet3 = null;
    target.imgDelet4 = null;
    target.imageShow = null;

    // Listeners are removed so the views stop referring to the activity once it is unbound.
    img1Click.setOnClickListener(null);
    img1Click = null;
    img2Click.setOnClickListener(null);
    img2Click = null;
    img3Click.setOnClickListener(null);
    img3Click = null;
    img4Click.setOnClickListener(null);
    img4Click = null;
    imgDelet1Click.setOnClickListener(null);
    imgDelet1Click = null;
    imgDelet2Click.setOnClickListener(null);
    imgDelet2Click = null;
    imgDelet3Click.setOnClickListener(null);
    imgDelet3Click = null;
    imgDelet4Click.setOnClickListener(null);
    imgDelet4Click = null;
    imgTitleBackClick.setOnClickListener(null);
    imgTitleBackClick = null;
  }
}
