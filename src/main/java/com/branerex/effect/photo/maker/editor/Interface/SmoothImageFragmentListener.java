/*
 * Callback contract for edit start and completion plus two float-valued changes.
 */
package com.branerex.effect.photo.maker.editor.Interface;

public interface SmoothImageFragmentListener {
    void OnEditCompleted();

    void onEditStarted();

    void onSmoothChanged(float f);

    void onWhiteChanged(float f);
}
