package com.velrovan.czechbible.view.readingplans

// The reading plan that the description screen shows, filled from a push or a list.
var planImage = ""
var planDesc = ""
var planName = ""
var plandayCount = ""
var planSiteLink = ""
var planPublisherDetails = ""
var planPublisherName = ""
var planId = ""
var categoryId = ""
var category_name = ""
var currentday = 0
