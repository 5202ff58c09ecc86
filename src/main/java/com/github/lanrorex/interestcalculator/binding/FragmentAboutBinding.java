/*
 * Binds the about screen's values to its views. Construction maps 14 view slots: the root at 0,
 * four tagged views at 1 to 4, and nine id-only views at 5 to 13. Each setter sets one dirty bit
 * (0x1 for switchOn, 0x2 for about), and invalidateAll sets 0x4. executeBindings takes and clears
 * the bits under a lock, then updates only the views whose mask matches. The header depends on
 * switchOn, while the switch, the app info text and the body text depend on about.
 */
package com.github.lanrorex.interestcalculator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.lanrorex.interestcalculator.R;

public class FragmentAboutBinding extends FragmentAboutBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views take slots 5 to 13, after the root and the four tagged views; the private
        // constructor casts these same indexes.
        sViewsWithIds.put(R.id.llAppInfo, 5);
        sViewsWithIds.put(R.id.ivIcon, 6);
        sViewsWithIds.put(R.id.llItems, 7);
        sViewsWithIds.put(R.id.tvUserAgreement, 8);
        sViewsWithIds.put(R.id.tvPrivacyPolicy, 9);
        sViewsWithIds.put(R.id.tvPlatformEntries, 10);
        sViewsWithIds.put(R.id.llPlatformEntries, 11);
        sViewsWithIds.put(R.id.ivWechat, 12);
        sViewsWithIds.put(R.id.ivWeb, 13);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final LinearLayout llHeader;
    /**
     * All bits set means the first executeBindings passes both masks even if invalidateAll never ran.
     */
    private long mDirtyFlags = -1L;

    public FragmentAboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 14 slots are the root, the four tagged views and the nine ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
        synchronized(this) {
            // Bit 0x1 selects the header update, and the notified id 2 is "switchOn" in the
            // mapper's name table.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter that runs during this pass
            // sets its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean switchOn = this.switchOn;
        java.lang.String aboutUsersContent = null;
        boolean headerHidden = false;
        boolean switchHidden = false;
        boolean aboutUsersPermissionDenied = false;
        com.github.lanrorex.interestcalculator.ui.about.AboutViewModel about = this.about;

        // 0x5 matches the switchOn bit or the invalidateAll bit. For example, after
        // setSwitchOn(false) alone the flags are 0x1, so only the header is updated, and it is
        // hidden.
        if ((dirtyFlags & 0x5L) != 0) {



            headerHidden = !switchOn;
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null about, switchHidden stays false and is flipped to true below, so the
                // switch is hidden, the app info is shown and the text is set to null.
                if (about != null) {
                    // read about.permissionGranted
                    switchHidden = about.isPermissionGranted();
                    // read about.usersContent
                    aboutUsersContent = about.getUsersContent();
                    // read about.usersPermissionDenied
                    aboutUsersPermissionDenied = about.isUsersPermissionDenied();
                }


                // read !about.permissionGranted
                switchHidden = !switchHidden;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.github.lanrorex.interestcalculator.helpers.ViewBindings.setViewHidden(this.llHeader, headerHidden);
        }
        // The switch is hidden when permission is not granted, the app info is hidden when user
        // permission is denied, and the body text shows the users content.
        if ((dirtyFlags & 0x6L) != 0) {

            com.github.lanrorex.interestcalculator.helpers.ViewBindings.setViewHidden(this.switchEnabled, switchHidden);
            com.github.lanrorex.interestcalculator.helpers.ViewBindings.setViewHidden(this.tvAppInfo, aboutUsersPermissionDenied);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, aboutUsersContent);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 lies in both masks, so one pass refreshes every bound view even though the
            // earlier bits are overwritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private FragmentAboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot that mapping gave the view: for example, 2 is the
        // switch, 4 is the app info text and 1 is the body text.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[13]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[11]
            , (Switch) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llHeader = (LinearLayout) bindings[3];
        this.llHeader.setTag(null);
        // Only the views that were tagged for binding are cleared here; id-only views carry no
        // binding tag.
        this.switchEnabled.setTag(null);
        this.tvAppInfo.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setAbout(com.github.lanrorex.interestcalculator.ui.about.AboutViewModel about) {
        this.about = about;
        synchronized(this) {
            // Bit 0x2 selects the switch, app info and text updates, and the notified id 14 is
            // "viewModel" in the mapper's name table.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count passed to the base is
        // 0.
        return false;
    }
}
