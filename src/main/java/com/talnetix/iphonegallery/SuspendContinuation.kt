package com.talnetix.iphonegallery
