package com.zalberen.kinodaran.common.analytics
