/*
 * Groups the host's callbacks by kind: user messages and refresh, sliding-panel state, work-order
 * selection and back navigation, camera and file results, map markers, completion and sign-out;
 * screens hold this type and call back into the host through it.
 */
package app.oman.workforcemanagement.presentation.presenter;

import android.view.View;

import app.oman.workforcemanagement.presentation.model.WoFile;
import app.oman.workforcemanagement.presentation.model.WoGroup;
import app.oman.workforcemanagement.presentation.model.WorkOrder;
import app.oman.workforcemanagement.presentation.view.component.SignatureView;

import java.util.List;

/**
 * What the screens, dialogs and adapters ask of the activity that hosts them (MapsActivity).
 */
public interface AppPresenter {
    void showBottomMsg(String message, int backgroundColor);

    void pullToRefresh(boolean isRefreshing);

    void validateMobile(String phoneNumber, String message);

    void On_Call_22310644();

    void On_Call_22310645();

    void onWoBackSelected();

    void onWoBackSelected(String woId, int buttonNumber, boolean isRunning);

    void onWoDeleted();

    void onCompleteWo(String value);

    void isCurrentDateWo(boolean isCurrent);

    void onPanelOpen();

    void onExpandPanel();

    void onPanelClose();

    void onCloseSubSlidePanel();

    void onPanelAnchor();

    void onOpenCamera(String workOrderId, int backState, String woGroupType, boolean captureVideo);

    void onCameraNotFound(String workOrderId);

    /**
     * The four onWo...Done callbacks share one shape: a work order, a success flag and the WoGroup
     * and WoFile involved, the same trio that ScreenToPdfListener.onPdfGenerated reports.
     */
    void onWoEUICFDone(WorkOrder workOrder, boolean isSuccess, WoGroup woGroup, WoFile woFile);

    void onWoUPLDone(WorkOrder workOrder, boolean isSuccess, WoGroup woGroup, WoFile woFile);

    void onWoCLFDone(WorkOrder workOrder, boolean isSuccess, WoGroup woGroup, WoFile woFile);

    void onWoCCDone(WorkOrder workOrder, boolean isSuccess, WoGroup woGroup, WoFile woFile);

    void onDownloadFile(WorkOrder workOrder);

    void userCallLogs(String mobNo, String userLogs);

    void setWoListMapMarkers(List<WorkOrder> woLists);

    void onWorkOrderSelected(String workOrderID);

    void setWoMapMarker(double lat, double lng, String markerId, String markerName);

    void navigateToLocation(WorkOrder workOrder);

    void setDragView(View view);

    void setWoListFragmentNull();

    void onWoListDataLoaded();

    /**
     * Passes the SignatureView itself, so the host can read the ink through isBitmapEmpty and
     * getSignatureBitmap.
     */
    void onWoComplete(float id, SignatureView sView, String wo_id, boolean cFlag);

    void onSignOutDialogYes();

    void onCameraDone(String workOrderId, int backState);

    void onEmptyWoListDataLoaded();

    void onNoWoFound();

    void onScanBarCode(WorkOrder workOrder, int scanCode);
}
