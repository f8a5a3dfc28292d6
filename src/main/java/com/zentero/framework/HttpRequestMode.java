/*
 * The request modes; HttpLoadThread only writes the mode into its debug log.
 */
package com.zentero.framework;

public enum HttpRequestMode
{
  POST
}
