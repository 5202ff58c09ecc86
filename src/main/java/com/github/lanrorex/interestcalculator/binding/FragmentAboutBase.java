/*
 * Abstract base for the about-screen binding. It holds public references to the screen's views
 * along with two variables, switchOn and about. Subclasses implement the setters, which must store
 * the value and schedule a rebind. setVariable routes ids 2 and 14 to those setters; these ids are
 * the positions of "switchOn" and "viewModel" in LayoutBinderMapper's BR_NAMES, even though the
 * variable here is named about.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.lanrorex.interestcalculator.ui.about.AboutViewModel;

public abstract class FragmentAboutBase extends ViewDataBinding {
    public final ImageView ivIcon;
    public final ImageView ivWeb;
    public final ImageView ivWechat;
    public final LinearLayout llAppInfo;
    public final LinearLayout llItems;
    public final LinearLayout llPlatformEntries;
    public final Switch switchEnabled;
    public final TextView tvAppInfo;
    public final TextView tvPlatformEntries;
    public final TextView tvPrivacyPolicy;
    public final TextView tvUserAgreement;
    public final TextView tvText;
    /**
     * Both fields are written only through the subclass setters and read by the subclass binding
     * pass. switchOn is false and about is null until they are set.
     */
    protected boolean switchOn;
    protected AboutViewModel about;
    protected FragmentAboutBase(Object bindingComponent, View root, int localFieldCount
            , ImageView ivIcon, ImageView ivWeb, ImageView ivWechat, LinearLayout llAppInfo, LinearLayout llItems
            , LinearLayout llPlatformEntries, Switch switchEnabled, TextView tvAppInfo, TextView tvPlatformEntries
            , TextView tvPrivacyPolicy, TextView tvUserAgreement, TextView tvText) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.ivWeb = ivWeb;
        this.ivWechat = ivWechat;
        this.llAppInfo = llAppInfo;
        this.llItems = llItems;
        this.llPlatformEntries = llPlatformEntries;
        this.switchEnabled = switchEnabled;
        this.tvAppInfo = tvAppInfo;
        this.tvPlatformEntries = tvPlatformEntries;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvUserAgreement = tvUserAgreement;
        this.tvText = tvText;
    }
    public abstract void setSwitchOn(boolean switchOn);
    public boolean isSwitchOn() {
        return switchOn;
    }
    public abstract void setAbout(AboutViewModel about);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids are the ones the setters notify.
        switch (variableId) {
            case 2:
                // A null value throws NullPointerException when unboxed, and a value that is not a
                // Boolean throws ClassCastException.
                setSwitchOn((Boolean) variable);
                return true;
            case 14:
                // A null view model is accepted here; the binding pass handles null.
                setAbout((AboutViewModel) variable);
                return true;
        }
        // Returning false tells the caller this binding holds no variable with that id.
        return false;
    }
}
