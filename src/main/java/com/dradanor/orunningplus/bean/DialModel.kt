/*
 * Declares an empty DialModel class with no properties or methods.
 */
package com.dradanor.orunningplus.bean

class DialModel
