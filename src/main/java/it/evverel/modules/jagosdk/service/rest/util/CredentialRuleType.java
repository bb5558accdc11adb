/*
 * Kinds of credential rule, as named in backend data.
 */
package it.evverel.modules.jagosdk.service.rest.util;

/**
 * What a credential rule grants access with: the smartphone, a card or a PIN.
 */
public enum CredentialRuleType {
    SMART,
    CARD,
    PIN
}
