/*
 * Declares ModelUI as an empty interface with no members to implement.
 */
package org.bribevik.app.model3D.view

interface ModelUI
