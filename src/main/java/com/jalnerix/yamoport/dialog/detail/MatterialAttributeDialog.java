package com.jalnerix.yamoport.dialog.detail;

/**
 * The material's attribute sheet. The detail screen only declares a field of this type: it shows a
 * material's attributes in ShoesAttributeDialog.
 */
public class MatterialAttributeDialog {
}
