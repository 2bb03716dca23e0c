package com.talnetix.iphonegallery;

import android.content.DialogInterface;

import com.talnetix.iphonegallery.adsLoad.AppOpenManager;

// Слушатель нажатий на кнопки диалогового окна. Поведение задаётся при создании.
// Режимы 0 и 1 только закрывают диалог, остальные также сбрасывают флаги показа диалога и рекламы.
public final class DialogButtonClickListener implements DialogInterface.OnClickListener {

    public final int buttonType; // Режим поведения слушателя

    public DialogButtonClickListener(int buttonType) {
        this.buttonType = buttonType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (buttonType) {
            case 0:
            case 1:
                dialog.dismiss();
                break;
            // Any other value, negative ones included, lands here and resets both flags before
            // dismissing.
            default:
                AppFlags.dialogShowing = false;
                AppOpenManager.Companion.setShowingAd(false);
                dialog.dismiss();
                break;
        }
    }
}
