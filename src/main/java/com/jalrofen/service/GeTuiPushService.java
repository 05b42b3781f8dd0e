package com.jalrofen.service;

import com.igexin.sdk.PushService;

/**
 * The push service that PushManager.initialize starts.
 */
public class GeTuiPushService extends PushService {
}
