/*
 * Declares an empty package-private class with no members.
 */
package com.solsavio.adapter;

class UnusedPlaceholder {}
