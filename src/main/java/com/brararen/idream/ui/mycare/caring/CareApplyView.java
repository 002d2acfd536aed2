/*
 * Declares nine view callbacks in three groups, each an in-progress signal followed by a success
 * or a failure callback that carries a string.
 */
package com.brararen.idream.ui.mycare.caring;

import com.brararen.idream.ui.base.BaseView;

public interface CareApplyView extends BaseView {
    void Applying();

    void ApplyForsuccess(String message);

    void ApplyForfail(String s);

    void UpTableing();

    void UpTableForsuccess(String message);

    void UpTableForfail(String s);

    void CancleCaring();

    void CancleCarForsuccess(String message);

    void CancleCarForfail(String s);
}
