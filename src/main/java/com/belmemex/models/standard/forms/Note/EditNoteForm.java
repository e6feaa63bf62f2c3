/*
 * Declares an edit form extending UIForm with one text area, one edit control and one label; all
 * of its behaviour is inherited from UIForm.
 */
package com.belmemex.models.standard.forms.Note;

import com.belmemex.forms.UIEdit;
import com.belmemex.forms.UIForm;
import com.belmemex.forms.UILabel;
import com.belmemex.forms.UITextArea;

//-----------------------------------------------------------------------------
public class EditNoteForm extends UIForm {
  private UITextArea textarea1;
  private UIEdit edit1;
  private UILabel label1;
}
//-----------------------------------------------------------------------------
