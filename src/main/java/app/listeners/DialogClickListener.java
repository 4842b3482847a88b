/*
 * Dispatches a view click on the integer action given at construction, casting the untyped target
 * to the class that action expects. Action 1 finishes a share screen, 2 returns to
 * MainActivityslsh and closes the task's activities, and any other value dismisses a Dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.gartenia.picmaker_pro.MainActivityslsh;
import com.gartenia.picmaker_pro.creation.Activity_Share;
import com.gartenia.picmaker_pro.creation.Activity_View;

import java.util.Objects;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must match the type that action expects; a mismatch throws ClassCastException on the first
     * click, not at construction.
     */
    public final Object target;

    public DialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 1: {
                Activity_Share activity = (Activity_Share) target;

                activity.finish();
                return;
            }
            case 2: {
                Activity_View activity = (Activity_View) target;

                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, MainActivityslsh.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                activity.finishAffinity();
                return;
            }
        }//end of switch

        Dialog dialog = (Dialog) target;

        //Dialogのボタンを押した時の処理
        dialog.dismiss();
    }

}
