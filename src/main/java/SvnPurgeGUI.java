/*
 * Deletes every folder named .svn under the directory typed in the window, found by a depth-first
 * walk. A .svn folder is removed through UtilStarter.NUKE and then File.delete and is not entered.
 * Other folders are searched child by child, and missing paths or plain files end that branch.
 */
import java.io.File;

//######################################################
public class SvnPurgeGUI extends Terminator
//######################################################
{
        //##################
        private void recursiveSvnDelete ( File dir )
        //##################
        {
                try
                { if ( !dir.exists() )
                  { return;
                  }

                  if ( !dir.isDirectory() )
                  { return;
                  }

                  if ( dir.getName().equals( ".svn" ) )
                  { myPrint( "purging: " + dir.getCanonicalPath() + "\n" );
                    UtilStarter.NUKE( dir.getCanonicalPath() );
                    dir.delete();
                  }
                  else
                  { File[] list = dir.listFiles();

                    // Each child call catches its own exceptions, so a failure in one subtree does
                    // not stop its siblings.
                    for ( int i = 0; i < list.length; i++ )
                    { recursiveSvnDelete( list[i] );
                    }
                  }
                }
                catch ( Exception qq )
                { qq.printStackTrace();
                }
        }

          public void performAction()
          { String dirName =  MatInputDir.getText().trim();

            recursiveSvnDelete( new File( dirName ) );
          }

          //constructor
          public SvnPurgeGUI(int x, int y)
          { super();
            // Settings read by the inherited window: label, preference file, titles and sizes.
            USE_NEW_BROWSE_METHOD = true;
            InLabel = "Directory to purge";
            button1 = false;
            this.x = x;
            this.y = y;
            printing = true;
            prefName = "LMD_sfp_pref.txt";
            MAINWINDOWTITLE = ".svn folder purge";
            MAINBUTTONTITLE = "Purge .svn folders";
            MAINPANELHEIGHT = 5;
            MAINFRAMEHEIGHT = 295;
          }
}
