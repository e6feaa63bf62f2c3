/*
 * Edit form for a task that fills its controls with defaults both before the form is shown and
 * before its value is updated. The owner is copied from the edited object's creator user name when
 * that object is a BObject. Status, priority, progress and start date are set only when their
 * controls hold null, so values that are already present are kept.
 */
package com.belmemex.models.standard.forms.Task;

import com.belmemex.forms.UICheck;
import com.belmemex.forms.UICombo;
import com.belmemex.forms.UIEdit;
import com.belmemex.forms.UIForm;
import com.belmemex.forms.UILabel;
import com.belmemex.forms.UITextArea;
import com.belmemex.models.base.BObject;
import com.belmemex.models.standard.TaskPriority;
import com.belmemex.models.standard.TaskProgress;
import com.belmemex.models.standard.TaskStatus;

//-----------------------------------------------------------------------------
public class EditTaskForm extends UIForm {
  private UIEdit assignedToControl;
  private UILabel label11;
  private UICombo progressControl;
  private UILabel label6;
  private UICheck completeControl;
  private UITextArea commentsControl;
  private UIEdit ownerControl;
  private UICombo priorityControl;
  private UICombo statusControl;
  private UILabel label10;
  private UILabel label9;
  private UILabel label8;
  private UILabel label7;
  private UILabel label5;
  private UIEdit dueDateControl;
  private UILabel label4;
  private UIEdit startDateControl;
  private UIEdit subjectControl;
  private UILabel label3;
  private UILabel label2;
  private UILabel label1;


  /**
   * When the edited object is not a BObject, the owner control keeps whatever value it already
   * had.
   */
  public void updateOwner() {
    if (getIcebergObject() instanceof BObject)
      ownerControl.setValue(((BObject)getIcebergObject()).getCreatedByUserName());
  }

  public void initStatus() {
    if (statusControl.getValue() == null)
      statusControl.setValue(TaskStatus.submitted);
  }

  public void initPriority() {
    if (priorityControl.getValue() == null)
      priorityControl.setValue(TaskPriority.normal);
  }

  public void initProgress() {
    if (progressControl.getValue() == null)
      progressControl.setValue(TaskProgress.percent0);
  }

  public void initStartDate() {
    if (startDateControl.getValue() == null) {
      java.util.Date date = new java.util.Date();
      startDateControl.setValue(date);
    }
  }

  /**
   * Runs the same default-filling steps as updateValue, so a new task opens with submitted status,
   * zero percent progress, normal priority and the current date and time as its start.
   */
  @Override
  public void beforeShow() {
    updateOwner();
    initStatus();
    initProgress();
    initPriority();
    initStartDate();
  }

  @Override
  public void updateValue() {
    // Blocking is switched on before the default setters run and is not switched off again in this
    // method, so super.updateValue() also runs with it set.
    setBlockNotification(true);
    updateOwner();
    initStatus();
    initProgress();
    initPriority();
    initStartDate();
    super.updateValue();
  }
}
//-----------------------------------------------------------------------------
