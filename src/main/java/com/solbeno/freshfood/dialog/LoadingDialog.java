/*
 * Shows a loading dialog whose image plays a frame animation, which is started on each show and
 * stopped on dismiss.
 */
package com.solbeno.freshfood.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solbeno.buynow.R;

public class LoadingDialog extends Dialog {
  private ImageView imageView;
  private AnimationDrawable animation;

  public LoadingDialog(Context context, int theme){
    super(context,theme);
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // animation is still null if dismiss runs before any show.
    if (animation != null) {
      animation.stop();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Dialog calls onCreate during the first show, before show's own code continues, so imageView
    // is set by the time show reads its drawable.
    super.onCreate(savedInstanceState);
    LayoutInflater mInflater = LayoutInflater.from(getContext());
    View view = mInflater.inflate(R.layout.loading, null);
    imageView = (ImageView) view.findViewById(R.id.loadingImageView);
    imageView.setImageResource(R.anim.progress_bar);
    setContentView(view);
  }

  @Override
  public void show() {
    super.show();
    // The cast requires the progress_bar resource to inflate to an AnimationDrawable. The drawable
    // is fetched again on every show.
    animation = (AnimationDrawable) imageView.getDrawable();
    animation.start();
  }
}
