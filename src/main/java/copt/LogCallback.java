/*
 * Log callback that writes each displayed message to standard output.
 */
package copt;

public class LogCallback extends ILogCallback
{
  public void Display(String msg)
  {
    System.out.println(msg);
  }
}
