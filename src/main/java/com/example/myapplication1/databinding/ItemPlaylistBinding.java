/*
 * Connects the item_playlist layout to typed fields for a shapeable image and a title text.
 * inflate creates the view tree from the layout and passes its root to bind. bind checks that both
 * children exist, then exposes them together with the root FrameLayout. A missing child ends the
 * binding with an exception that names its resource ID instead of returning a partly filled
 * object.
 */
package com.example.myapplication1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication1.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPlaylistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView playlistImage;

  @NonNull
  public final FrameLayout playlistItemContainer;

  @NonNull
  public final TextView playlistTitle;

  private ItemPlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView playlistImage,
      @NonNull FrameLayout playlistItemContainer, @NonNull TextView playlistTitle) {
    this.rootView = rootView;
    this.playlistImage = playlistImage;
    this.playlistItemContainer = playlistItemContainer;
    this.playlistTitle = playlistTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException, because the
    // inflater itself never attaches the view.
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in a fixed order, image and then title. If both are absent, the exception
      // names only the image ID.
      id = R.id.playlistImage;
      ShapeableImageView playlistImage = ViewBindings.findChildViewById(rootView, id);
      if (playlistImage == null) {
        break missingId;
      }

      // No lookup is done here because the container is the root view itself.
      // playlistItemContainer and getRoot() are the same FrameLayout, and this step cannot fail.
      FrameLayout playlistItemContainer = (FrameLayout) rootView;

      id = R.id.playlistTitle;
      TextView playlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      return new ItemPlaylistBinding((FrameLayout) rootView, playlistImage, playlistItemContainer,
          playlistTitle);
    }
    // getResourceName turns the int ID left by the break into its resource name, so the message
    // says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
