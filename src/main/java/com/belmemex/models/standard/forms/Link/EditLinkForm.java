/*
 * Declares an edit form extending UIForm with edit controls for a description, a URL and a name,
 * plus three labels; it defines no methods of its own.
 */
package com.belmemex.models.standard.forms.Link;

import com.belmemex.forms.UIEdit;
import com.belmemex.forms.UIForm;
import com.belmemex.forms.UILabel;

//-----------------------------------------------------------------------------
public class EditLinkForm extends UIForm {
  private UIEdit descrControl;
  private UIEdit urlControl;
  private UIEdit nameControl;
  private UILabel label1;
  private UILabel label2;
  private UILabel label3;
}
//-----------------------------------------------------------------------------
