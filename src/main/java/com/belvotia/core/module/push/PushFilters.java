/*
 * Declares the yes-or-no check that PushModule applies to each queued push message.
 */
package com.belvotia.core.module.push;

import com.belvotia.core.data.db.PushMessage;

public interface PushFilters {

    interface Filter {

        boolean accepts(PushMessage message);

    }

}
