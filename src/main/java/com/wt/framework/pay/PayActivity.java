/*
 * Abstract base with no members of its own, extending SocialActivityUtils.
 */
package com.wt.framework.pay;

import com.wt.framework.social.SocialActivityUtils;

public abstract class PayActivity extends SocialActivityUtils {
}
