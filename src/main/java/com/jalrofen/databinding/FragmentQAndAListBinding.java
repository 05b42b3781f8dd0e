/*
 * Binds the fragment_q_and_a_list layout's views to typed fields: a RelativeLayout body, a
 * RecyclerView, a LinearLayout, an EditText and a TextView, and keeps the LinearLayout root
 * private. bind() checks the root's tag. The constructor then has mapBindings fill a six-slot
 * array from the five ids in the static table. With no variables, the rebind methods only set and
 * clear mDirtyFlags.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class FragmentQAndAListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final EditText inputQuestionEdit;
    @NonNull
    public final LinearLayout inputLayout;
    @NonNull
    public final RecyclerView questionRecyclerView;
    @NonNull
    public final TextView sendText;
    @NonNull
    public final RelativeLayout bodyLayout;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.bodyLayout, 1);
        // Slot 2 comes from rv_courseware_list, the same id name used by the courseware list
        // layout; here it fills questionRecyclerView.
        sViewsWithIds.put(R.id.rv_courseware_list, 2);
        sViewsWithIds.put(R.id.ll, 3);
        sViewsWithIds.put(R.id.et_input_question, 4);
        sViewsWithIds.put(R.id.tv_send, 5);
    }

    public FragmentQAndAListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the root plus five ids; tv_send at slot 5 is the highest.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The EditText and TextView casts read slots 4 and 5, matching et_input_question and
        // tv_send in the table.
        this.inputQuestionEdit = (EditText) bindings[4];
        this.inputLayout = (LinearLayout) bindings[3];
        this.bodyLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so calling bind() again on this view throws.
        this.rootLayout.setTag(null);
        this.questionRecyclerView = (RecyclerView) bindings[2];
        this.sendText = (TextView) bindings[5];

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit; no other bits are used here because nothing else can go
            // dirty.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /** Whether any dirty flag is still set. */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id, because the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Clears the dirty flags; this layout has no expressions to evaluate. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentQAndAListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag names the layout this binding belongs to.
        if (!"layout/fragment_q_and_a_list_0".equals(view.getTag())) {
            // Rejects any root whose tag names another layout, or that has no tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentQAndAListBinding(bindingComponent, view);
    }
}
