package com.dradanor.orunningplus.manager

/** A watch whose contact book holds a fixed 10 contacts (other watches report their own size). */
interface BasicDevice
