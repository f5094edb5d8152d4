/*
 * View contract for conversation screens, adding a callback that receives a status message entity
 * with a count.
 */
package com.daltaria.orangeshare.ui.txim;

import com.example.txim.presentation.viewfeatures.ConversationView;
import com.belvotia.core.data.db.StatusMessageEntity;

public interface IMessageView extends ConversationView {
    void onUnreadStatusMessage(StatusMessageEntity statusMessageEntity, int count);
}
