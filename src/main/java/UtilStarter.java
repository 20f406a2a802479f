/*
 * Shows a Swing window of buttons, each of which opens a separate tool window, plus a menu that
 * switches between two button sets. main builds a UtilStarter and calls begin. On its first call
 * begin runs chmod on non-Windows systems, empties the "output" folder and builds the frame, the
 * menu and the button array; on every call it fills the panel again with the buttons that match
 * currentVersion. actionPerformed sends version menu commands back to begin. For every other
 * command it first empties four working folders with the recursive NUKE and then matches the
 * filtered command text to a tool GUI, which it builds and starts.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public class UtilStarter implements ActionListener {

	/**
	 * Command-line arguments from main; the constructor stores them and does nothing else.
	 */
	String[] argv;
	JFrame f;
	edit e;
	/**
	 * Stays null until the first begin() call builds the window, so begin() uses it as the flag
	 * for whether the one-time setup still has to run.
	 */
	JMenuBar mb;
	JPanel buttonPanel;
	/**
	 * Sparse array indexed by display position. Null slots are skipped in every loop, so gaps in
	 * the numbering never show on screen and leave room to add buttons between existing ones.
	 */
	JVButton[] theButtonSet;
	/**
	 * Starts as "NEF 12", so the first begin() shows the version-12 set. After a menu choice it
	 * holds the full menu text, such as "NEF 11 Options", and only its prefix is tested.
	 */
	String currentVersion="NEF 12";

	/**
	 * Runs only when the os.name property does not contain "windows" in any letter case. It blocks
	 * until the child process ends and prints the manual chmod hint afterwards, whatever the exit
	 * status.
	 */
	public void Sun_Chmod_Exec() {
		String home = System.getProperty("os.name");
		System.out.println(home + " environment detected.");
		if (!home.toLowerCase().contains("windows")) {
			String cmd = "chmod +x *.sun";
			Runtime aRuntime = Runtime.getRuntime();
			try {
				Process child = aRuntime.exec(cmd);
				child.waitFor();
				System.out.println("If program was just installed, use:");
				System.out.println("chmod +x *.sun\n");
			} catch (Exception e) {
				// Any failure to start or wait for the process is printed and swallowed, so
				// startup carries on.
				e.printStackTrace();
			}
		}
	}

	// a data structure that adds incoming filenames to a queue, and recursively
	// traverses
	// subdirectories to delete them all. Note: make absolutely sure that this
	// method is being
	// fed only those directories whose files are meant to be deleted!

	public static void NUKE(String department) {
		// construct full list of all files in a directory without recursing
		// subdirectories
		dirComparator dC = new dirComparator();
		// The names returned here are joined to department below, so they are treated as relative
		// to that folder.
		String[] fileList = dC.getFileList(department);
		stringStack delFiles = new stringStack(department, fileList);
		// traverse the stack until it is empty, examining files.
		// if a file is not a directory, delete it.
		// If it is a directory, recurse, putting new files into stack.
		// if the stack is N items long, this method looks at all N items,
		// possibly adding items and then deleting them
		// on completion, all files below it should have been deleted, followed
		// by the directory itself.

		while (!delFiles.empty()) {
			String tmp = delFiles.pop();
			// Each popped name is rebuilt into a path under department before it is tested.
			File f = new File(department + "/" + tmp);
			if (!f.isDirectory()) {
				// The boolean result of delete is not checked, so the loop moves on even if the
				// file stays.
				f.delete();
			} else {
				new recursedir();
				// recurse returns its paths as one newline-separated string. StringTokenizer drops
				// empty tokens, so an empty result pushes nothing onto nextDir.
				StringTokenizer fairyDust = new StringTokenizer(recursedir
						.recurse(department + "/" + tmp), "\n");
				stringStack nextDir = new stringStack("subdirectories");
				while (fairyDust.hasMoreTokens()) {
					// The paths are gathered first and wiped afterwards, so the tokenizer is
					// finished before any deletion starts.
					nextDir.push(fairyDust.nextToken());
				}
				while (!nextDir.empty()) {
					// Each path from recurse is wiped as a new root on its own. It is not joined
					// to department the way the names from getFileList are.
					NUKE(nextDir.pop());
				}
				try {
					// A second pass over the same directory by its canonical path clears whatever
					// the first pass left directly inside it. A failure to resolve the path is
					// ignored, and the delete below is still attempted.
					NUKE(f.getCanonicalPath());
				} catch (Exception ex) {}
				// File.delete removes a directory only when it is empty, so it must run after both
				// passes above have cleared its contents.
				f.delete();
			}
		}

		// Only the entries under department are deleted. The directory named by department itself
		// is not removed here, so the working folders and "output" stay in place.
		return;
	}

	/**
	 * Handles both the menu items and every tool button, which all register this object as their
	 * listener.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		
		// Menu items "NEF 11 Options" and "NEF 12 Options" both start with "NEF 1". mb is already
		// set, so begin() only rebuilds the panel. This check comes before the NUKE calls, so
		// switching versions leaves the working folders untouched.
		if(event.getActionCommand().startsWith("NEF 1")) {
			currentVersion = event.getActionCommand();
			begin();
			return;
		}
		
		// NUKE working directories before running a new command.
		NUKE("working_folder_CalcSolar"); // remove all temp files used in
		                                  // CalcSolar.
		NUKE("working_folder_FullRes"); // remove all temp files used in
		                                // FullRes.
		NUKE("working_folder_nef10"); // remove all temp files used in GetCodes
		// All four working folders are emptied before every tool command, so each tool starts with
		// empty working space.
		NUKE("working_folder_nefGroup");

		// reduce the action event to a single "cmd=..." string.
		String cmd = FrameListener.cmdFilter(event.toString());
		

		// contains matches both "Material Bulk Update" and "GrpMat Bulk Update". The whole cmd
		// goes to GroupManagerGUI, which is positioned at 0, 0, unlike the other tools.
		if (cmd.contains("Bulk Update")) {
			GroupManagerGUI a = new GroupManagerGUI(cmd);
			a.SetCoordinates(0, 0);
			a.refreshGUI();
		} else if (cmd.equals("cmd=Calc Solar")) {
			CalcSolarGUI CS = new CalcSolarGUI(320, 70);
			CS.begin();
		} else if (cmd.contains("Single Materials: Perform All Calculations")) {
			
			AllCalc ac = new AllCalc(320, 70);
			// SetSingle is called before begin, so the mode is set before the window starts.
			ac.SetSingle();
			ac.begin();

		} else if (cmd.contains("Update Class & Subclass")) {
			ClassUp cu = new ClassUp(320, 70);
			cu.begin();

		} else if (cmd.startsWith("cmd=Calculate New Data")) {
			codegetter cg = new codegetter(320, 70);
			cg.begin();

		} else if (cmd.startsWith("cmd=Convert File Format")) {
			nef10converterGUI nc = new nef10converterGUI(320, 70);
			nc.begin();

		}

		else if (cmd.startsWith("cmd=Change Version String")) {
			VStringChanger VSC = new VStringChanger(320, 70);
			VSC.begin();
		}

		else if (cmd.startsWith("cmd=Update File Portion Marks")) {
			HeaderChanger HC = new HeaderChanger(320, 70);
			HC.begin();
		} else if (cmd.startsWith("cmd=Save File Headers")
				|| cmd.startsWith("cmd=Load File Headers")) {
			HeaderListMakerGUI HLM = new HeaderListMakerGUI(320, 70, cmd);// cmd selects save or load
			HLM.begin();
		} else if (cmd.contains("Use NefGroup")) {
			
			
			GrpMatGUI GMG = new GrpMatGUI(320, 70);
			GMG.begin();
		} else if (cmd.contains("cmd=Normalize Full Resolution")) {
			FullResConverterGUI FRCG = new FullResConverterGUI(320, 70);
			FRCG.begin();
		} else if (cmd.equals("cmd=Substitute BRDF")) {
			BRDFSubstituteGUI BSG = new BRDFSubstituteGUI(320, 70);
			BSG.begin();

		} else if (cmd.equals("cmd=Convert Material to Background")) {
			BKConverterGUI BC = new BKConverterGUI(320, 70);
			BC.begin();

		} else if (cmd.contains("Test")) {
			execTestGui etg = new execTestGui(320, 70, cmd);
			
			// This tool is started with beginGUI, not begin.
			etg.beginGUI();
		} else if (cmd.startsWith("cmd=Obscure/Unobscure files")) {
			autoChangeGui ACG = new autoChangeGui(320, 70);
			ACG.begin();
		} else if (cmd.startsWith("cmd=Edit")) {
			EditorGUI EG = new EditorGUI(320, 70, "SINGLE");
			EG.begin();
		} else if (cmd.startsWith("cmd=Execute Check")) {
			
			CheckRunnerGUI CRG = new CheckRunnerGUI(320, 70);
			CRG.begin();
		} else if (cmd.startsWith("cmd=Rename Files")) {
			
			ReclasGUI RG = new ReclasGUI(320, 70);
			RG.begin();
		} else if (cmd.startsWith("cmd=Create A New Database")) {
		
			// The same GUI serves both database commands. The mode string passed here, "database "
			// or "subtree " in the next branch, is the only difference between them.
			NewDBGUI NDG = new NewDBGUI(320, 70, "database ");
			NDG.begin();
		} else if (cmd.startsWith("cmd=Create A Database Section")) {
			
			NewDBGUI NDG = new NewDBGUI(320, 70, "subtree ");
			NDG.begin();
		} else if (cmd.startsWith("cmd=Recursively Compare Databases")) {
			
			RDB_GUI RDB_gui = new RDB_GUI(320, 70);
			RDB_gui.begin();
		}

		else if (cmd.startsWith("cmd=CSV to NFR")) {
			
			csv_to_nfr_GUI RG = new csv_to_nfr_GUI(320, 70);
			RG.begin();
		} else if (cmd.startsWith("cmd=Check Portion Marks")) {
			PortionCheckGUI PC = new PortionCheckGUI(320, 70);
			PC.begin();
		} else if (cmd.startsWith("cmd=Check File Headers")) {
			HeaderCheckGUI HC = new HeaderCheckGUI(320, 70);
			HC.begin();

		} else if (cmd.startsWith("cmd=Header List Analyzer")) {
			HeaderListAnalyzerGUI HLA = new HeaderListAnalyzerGUI(320, 70);
			HLA.begin();
		}

		else if (cmd.startsWith("cmd=View Multiple Files")) {

			MultiViewGUI MVG = new MultiViewGUI(320, 70);
			MVG.begin();

		} else if (cmd.startsWith("cmd=Keyword Search")) {

			KeySearchGUI KSG = new KeySearchGUI(320, 70);
			KSG.begin();
		} else if (cmd.startsWith("cmd=XML Item Count")) {
			XML_ItemCountGUI icg = new XML_ItemCountGUI(320, 70);
			icg.begin();
		} else if (cmd.startsWith("cmd=Create SQL script for group model data")) {
			SQL_GroupCompGUI icg = new SQL_GroupCompGUI(320, 70);
			icg.begin();
		} else if (cmd.startsWith("cmd=Convert NEF file to XML")) {
			NEF_to_XML_GUI icg = new NEF_to_XML_GUI(320, 70);
			icg.begin();
		} else if (cmd.startsWith("cmd=Recompute LMD for XML")) {
			LMD_for_XML_GUI LMDXG = new LMD_for_XML_GUI(320, 70);
			LMDXG.begin();
		} else if (cmd.startsWith("cmd=Make SQL script from .lk files")) {
			SQL_lkScriptGUI LMDXG = new SQL_lkScriptGUI(320, 70);
			LMDXG.begin();
		} else if (cmd.startsWith("cmd=Create XML for Multi-Spectral sensors")) {
			XML_MultiSenGUI LMDXG = new XML_MultiSenGUI(320, 70);
			LMDXG.begin();
		} else if (cmd.startsWith("cmd=Run XML ingest program")) {
			IngestProgGUI ISG = new IngestProgGUI(320, 70);
			ISG.begin();
		} else if (cmd.startsWith("cmd=Run XML outgest program")) {
			OutgestProgGUI OPG = new OutgestProgGUI(320, 70);
			OPG.begin();
		} else if (cmd.startsWith("cmd=Paste LMD to SQL")) {
			SQL_LMD_PasteGUI SPG = new SQL_LMD_PasteGUI(320, 70);
			SPG.begin();
		}

		else if (cmd.startsWith("cmd=Paste BRDF to SQL")) {
			SQL_BRDF_PasteGUI SBPG = new SQL_BRDF_PasteGUI(320, 70);
			SBPG.begin();
		}

		else if (cmd.startsWith("cmd=Paste BULK to SQL")) {
			SQL_BULK_PasteGUI SBPG = new SQL_BULK_PasteGUI(320, 70);
			SBPG.begin();
		}

		else if (cmd.startsWith("cmd=Sync Image Names with Mats")) {
			SQL_ImageSyncGUI ISPG = new SQL_ImageSyncGUI(320, 70);
			ISPG.begin();
		}

		else if (cmd.startsWith("cmd=Recompute image links")) {
			SQL_ImageLinksRecomputeGUI ILRPG = new SQL_ImageLinksRecomputeGUI(
					320, 70);
			ILRPG.begin();
		}

		else if (cmd.startsWith("cmd=Sync Image Links with Images")) {
			SQL_SyncImageLinksGUI SILPG = new SQL_SyncImageLinksGUI(320, 70);
			SILPG.begin();
		} else if (cmd.startsWith("cmd=Make LMD from excell CSV")) {
			LMD_MakerGUI LMPG = new LMD_MakerGUI(320, 70);
			LMPG.begin();
		}

		else if (cmd.startsWith("cmd=Paste Spectral Analysis to SQL")) {
			SQL_TextPasteGUI STPG = new SQL_TextPasteGUI(320, 70);
			STPG.begin();
		}

		else if (cmd.startsWith("cmd=Paste Spectral MatchPoints to SQL")) {
			SQL_MatchPoint_PasteGUI SMPPG = new SQL_MatchPoint_PasteGUI(320, 70);
			SMPPG.begin();
		}

		else if (cmd.startsWith("cmd=Print Spectral MatchPoints")) {
			SQL_MatchPoint_PrintGUI SMPPG = new SQL_MatchPoint_PrintGUI(320, 70);
			SMPPG.begin();
		}

		else if (cmd.startsWith("cmd=Recalculate Taxonomy Memberships")) {
			SQL_TaxonomyMembershipGUI STMG = new SQL_TaxonomyMembershipGUI(320, 70);
			STMG.begin();
		}

		else if (cmd.startsWith("cmd=Run calculations with XML")) {
			XML_TestGUI XTG = new XML_TestGUI(320, 70);
			XTG.begin();
		}

		else if (cmd.startsWith("cmd=Outgest using mysqldump")) {
			SQL_mysqldumpGUI SMDG = new SQL_mysqldumpGUI(320, 70);
			SMDG.begin();
		}

		else if (cmd.startsWith("cmd=Create DB from Sanitized")) {
			// Both this command and "Convert SAN to Release DB (SQL)" below open the same GUI.
			SQL_ConvertFromSanGUI SCSG = new SQL_ConvertFromSanGUI(320, 70);
			SCSG.begin();
		}

		else if (cmd.startsWith("cmd=Use File Splitter")) {
			FileSplitterGUI FSPG = new FileSplitterGUI(320, 70);
			FSPG.begin();
		}

		else if (cmd.startsWith("cmd=Compute DB checksum")) {
			SQL_ChecksumPasteGUI SCPG = new SQL_ChecksumPasteGUI(320, 70);
			SCPG.begin();
		}

		else if (cmd.startsWith("cmd=Create Patch File From XML/JPG")) {
			XML_PatchGUI XPG = new XML_PatchGUI(320, 70);
			XPG.begin();
		}

		else if (cmd.startsWith("cmd=Make LK Files")) {
			LKMakerGUI LMG = new LKMakerGUI(320, 70);
			LMG.begin();
		}

		else if (cmd.startsWith("cmd=Paste Headers to SQL")) {
			SQL_HeaderPasteGUI SHPG = new SQL_HeaderPasteGUI(320, 70);
			SHPG.begin();
		}

		else if (cmd.startsWith("cmd=Paste Fields to SQL")) {
			SQL_FieldsPasteGUI SFPG = new SQL_FieldsPasteGUI(320, 70);
			SFPG.begin();
		}

		else if (cmd.startsWith("cmd=Paste DHT to SQL")) {
			SQL_DHT_PasteGUI SDMG = new SQL_DHT_PasteGUI(320, 70);
			SDMG.begin();
		}

		else if (cmd.startsWith("cmd=Taxonomy Count")) {
			SQL_TaxonomyCountGUI STCG = new SQL_TaxonomyCountGUI(320, 70);
			STCG.begin();
		}

		else if (cmd.startsWith("cmd=Access Info Check")) {
			SQL_AccessInfoCheckGUI SAICG = new SQL_AccessInfoCheckGUI(320, 70);
			SAICG.begin();
		}

		else if (cmd.startsWith("cmd=Ingest SQL file")) {
			SQL_SourceFileGUI SSFG = new SQL_SourceFileGUI(320, 70);
			SSFG.begin();
		}

		else if (cmd.startsWith("cmd=Purge .svn folders")) {
			SvnPurgeGUI SPPG = new SvnPurgeGUI(320, 70);
			SPPG.begin();
		}

		else if (cmd.startsWith("cmd=Outgest as XML files")) {
			SQL_XML_outgestGUI SXOG = new SQL_XML_outgestGUI(320, 70);
			SXOG.begin();
		}

		else if (cmd.startsWith("cmd=Ingest XML files")) {
			SQL_XML_ingestGUI SXOG = new SQL_XML_ingestGUI(320, 70);
			SXOG.begin();
		}

		else if (cmd.startsWith("cmd=Paste Spectral Covariance to SQL")) {
			SQL_SpectralCovariancePasteGUI SQCPG = new SQL_SpectralCovariancePasteGUI(
					320, 70);
			SQCPG.begin();
		}

		else if (cmd.startsWith("cmd=Perform Database Check")) {
			SQL_DB_CheckGUI SDCG = new SQL_DB_CheckGUI(320, 70);
			SDCG.begin();
		}

		else if (cmd.startsWith("cmd=Paste pre-Computed BRDF values")) {
			SQL_PreCompute_PasteGUI SCPP = new SQL_PreCompute_PasteGUI(320, 70);
			SCPP.begin();
		}

		else if (cmd.startsWith("cmd=Interpolate Eigen Vectors")) {
			SQL_CovarianceInterpolatorGUI SCIG = new SQL_CovarianceInterpolatorGUI(
					320, 70);
			SCIG.begin();
		}

		else if (cmd.startsWith("cmd=Nominal Eigen Vector Trimmer")) {
			SQL_NominalCovarianceTrimmerGUI SNCT = new SQL_NominalCovarianceTrimmerGUI(
					320, 70);
			SNCT.begin();
		}

		else if (cmd.startsWith("cmd=Copy Fields & Items to Database")) {
			SQL_FieldCopyGUI SFCG = new SQL_FieldCopyGUI(320, 70);
			SFCG.begin();
		}

		else if (cmd.startsWith("cmd=Copy Group composition to Model Data")) {
			SQL_GroupCompositionToModelDataGUI SGCTMDG = new SQL_GroupCompositionToModelDataGUI(
					320, 70);
			SGCTMDG.begin();
		}

		else if (cmd.startsWith("cmd=Update SQL using CalcSolar")) {
			SQL_CalcSolarGUI SCS = new SQL_CalcSolarGUI(320, 70);
			SCS.begin();
		}

		else if (cmd.startsWith("cmd=Sanitize SQL database")) {
			SQL_SanitizerGUI SSG = new SQL_SanitizerGUI(320, 70);
			SSG.begin();
		}

		else if (cmd.startsWith("cmd=Paste Material Data")) {
			SQL_MaterialDataPasteGUI SMDPG = new SQL_MaterialDataPasteGUI(320,
					70);
			SMDPG.begin();
		}

		else if (cmd.startsWith("cmd=Extend Material DHR")) {
			SQL_DHR_ExtenderGUI SDEG = new SQL_DHR_ExtenderGUI(320, 70);
			SDEG.begin();
		}

		else if (cmd.startsWith("cmd=Smush XML files into single")) {
			XML_SmushGUI XSGUI = new XML_SmushGUI(320, 70);
			XSGUI.begin();
		}
		
		else if (cmd.startsWith("cmd=Convert SQL material to SQL background")) {
			SQL_MaterialToBackgroundGUI SMTBG = new SQL_MaterialToBackgroundGUI(320, 70);
			SMTBG.begin();
		} 
		
		else if (cmd.startsWith("cmd=Update background info fields using materials")) {
			SQL_BackgroundFieldUpdateGUI SBFUG = new SQL_BackgroundFieldUpdateGUI(320, 70);
			SBFUG.begin();
		}
		
		else if (cmd.startsWith("cmd=Encode files")) {
			EncoderGUI EG = new EncoderGUI(320, 70);
			EG.begin();
		}
		
		else if (cmd.startsWith("cmd=Decode NEF storage files")) {
			DecoderGUI DG = new DecoderGUI(320, 70);
			DG.begin();
		} else if (cmd.startsWith("cmd=Recompute SQL Item ID")) {
			SQL_ItemIdSmusherGUI ISG = new SQL_ItemIdSmusherGUI(320, 70);
			ISG.begin();
		} else if (cmd.startsWith("cmd=Convert SAN to Release DB (SQL)")) {
			SQL_ConvertFromSanGUI SCSG = new SQL_ConvertFromSanGUI(320, 70);
			SCSG.begin();
		
		} else if (cmd.startsWith("cmd=Create taxonomy from a template")) {
			XML_TaxonomyCreatorGUI XTCG = new XML_TaxonomyCreatorGUI(320, 70);
			XTCG.begin();
		} else if (cmd.startsWith("cmd=Paste newlines to SQL dump files")) {
			NewLinePasterGUI NLP_G = new NewLinePasterGUI(320, 70);
			NLP_G.begin();
		} else if (cmd.startsWith("cmd=Delete Funky Chars")){
			FunkyDeleteGUI FDGUI = new FunkyDeleteGUI(320, 70);
			FDGUI.begin();	
		} else if (cmd.startsWith("cmd=Outgest NMF")) {
			SQL_toNMF_GUI SQTNG = new SQL_toNMF_GUI(320, 70);
			SQTNG.begin();
		} else if (cmd.startsWith("cmd=Compare Lists")) {
			ListComparatorGUI LC = new ListComparatorGUI(320, 70);
			LC.begin();
		} else if (cmd.startsWith("cmd=Compare SQL Databases")) {
			SQL_DB_ComparatorGUI SDCG = new SQL_DB_ComparatorGUI(320, 70);
			SDCG.begin();
		}

		else if (cmd.equals("cmd=Program test")) {
			dirComparator dC = new dirComparator();// run tests
		                                           // here.
			
			dirComparator.print(dC.getFileList("Material_Collective_Properties"));
			System.out.println("************************************************");
			
			dirComparator.print(dC.getFileList("Material_Collective_Properties", "_em.txt"));
			System.out.println("************************************************");
			
			dirComparator.print(dC.getFileList("Material_Collective_Properties","_thermal.txt"));
			System.out.println("************************************************");
			
			dirComparator.print(dC.getFileList("Material_Collective_Properties","_thermal.txt\n_em.txt"));
			
			
			
		}

	}

	/**
	 * The first call builds everything; later calls, made from actionPerformed after a version
	 * change, only refill the panel.
	 */
	public void begin() {
		if (mb == null) {
			// Runs before the window exists, so the chmod output appears in the console before the
			// window opens.
			Sun_Chmod_Exec(); // exec the chmod +x *.sun command in linux.
			// The output folder is emptied on every start, and only its contents are deleted.
			NUKE("output"); // delete everything from the output folder!
			f = new JFrame("Utility Starter");
			// The window is 660 by 800 and placed at 320, 70, the same pair every tool GUI
			// receives.
			f.resize(660, 800);
			f.move(320, 70);
			f.addWindowListener(new FrameListener(f, true));
			buttonPanel = new JPanel();
			f.add(buttonPanel);
			mb = new JMenuBar();
			// Both items report this object. Their action commands start with "NEF 1", so
			// actionPerformed sends them back here.
			JMenuBarStatic.addMenuOptions(mb, "Version Options", new String[]{
					"NEF 11 Options","NEF 12 Options"}, this);
			f.setJMenuBar(mb);

			// contains massive amounts of buttons! placed in sequential order.
			// Uninitialized slots are null by default and thus do not appear on
			// screen when the list is called.
			// each button 'does' something different when pressed.

			theButtonSet = new JVButton[999]; // 999 buttons
			// The second argument is the version tag that the rebuild loop compares with 11 and
			// 12. Buttons built without it, such as "Edit", rely on whatever getVersion returns
			// for them.
			theButtonSet[0] = new JVButton("Material Bulk Update",11);
			theButtonSet[5] = new JVButton("Calc Solar",11);
			theButtonSet[10] = new JVButton("Calculate New Data Codes",11);
			

			theButtonSet[15] = new JVButton("Update File Portion Marks",11);
			theButtonSet[17] = new JVButton("Load File Headers",11);
			theButtonSet[18] = new JVButton("Save File Headers",11);
		
			theButtonSet[20] = new JVButton("Convert File Format",11);
			theButtonSet[22] = new JVButton("Substitute BRDF",11);
			theButtonSet[25] = new JVButton("Change Version String",11);
			theButtonSet[30] = new JVButton("Single Materials: Perform All Calculations",11);
			theButtonSet[32] = new JVButton("Update Class & Subclass",11);
			theButtonSet[35] = new JVButton("Use NefGroup to Create Group Materials",11);
			theButtonSet[40] = new JVButton("GrpMat Bulk Update",11);
			theButtonSet[50] = new JVButton("Normalize Full Resolution",11);
			theButtonSet[60] = new JVButton("Convert Material to Background",11);
			

			theButtonSet[70] = new JVButton("AEV Test",11);
			theButtonSet[71] = new JVButton("LEV Test",11);
			theButtonSet[72] = new JVButton("BRDF Test",11);
			theButtonSet[73] = new JVButton("MA Test",11);
			

			theButtonSet[80] = new JVButton("Obscure/Unobscure files",11);
			

			theButtonSet[90] = new JVButton("Execute Check Script",11);
			theButtonSet[93] = new JVButton("Edit");
			theButtonSet[95] = new JVButton("Create A New Database",11);
			theButtonSet[96] = new JVButton("Create A Database Section",11);
			theButtonSet[98] = new JVButton("Rename Files");
			theButtonSet[100] = new JVButton("Recursively Compare Databases");
			theButtonSet[105] = new JVButton("CSV to NFR",11);
			theButtonSet[110] = new JVButton("Check Portion Marks",11);
			theButtonSet[112] = new JVButton("Check File Headers",11);
			theButtonSet[115] = new JVButton("Header List Analyzer",11);
			
			theButtonSet[120] = new JVButton("View Multiple Files");
			theButtonSet[125] = new JVButton("Keyword Search");
			theButtonSet[130] = new JVButton("XML Item Count");
			
			
			theButtonSet[135] = new JVButton("Create SQL script for group model data", 12);
			theButtonSet[140] = new JVButton("Convert NEF file to XML", 12);
			theButtonSet[145] = new JVButton("Recompute LMD for XML", 12);
			theButtonSet[150] = new JVButton("Make SQL script from .lk files", 12);
			theButtonSet[155] = new JVButton("Create XML for Multi-Spectral sensors", 12);
			theButtonSet[160] = new JVButton("Run XML ingest program", 12);
			theButtonSet[162] = new JVButton("Run XML outgest program", 12);
			theButtonSet[165] = new JVButton("Paste LMD to SQL", 12);
			theButtonSet[170] = new JVButton("Paste BRDF to SQL", 12);
			theButtonSet[172] = new JVButton("Paste BULK to SQL", 12);
			theButtonSet[173] = new JVButton("Paste Headers to SQL",12);
			theButtonSet[174] = new JVButton("Paste Fields to SQL",12);
			theButtonSet[175] = new JVButton("Paste DHT to SQL",12);
			
			theButtonSet[176] = new JVButton("Sync Image Names with Mats",12);
			theButtonSet[178] = new JVButton("Sync Image Links with Images",12);
			theButtonSet[179] = new JVButton("Recompute image links",12);
			theButtonSet[180] = new JVButton("Make LMD from excell CSV");
			
			theButtonSet[185] = new JVButton("Paste Spectral Analysis to SQL",12);
			theButtonSet[187] = new JVButton("Paste Spectral MatchPoints to SQL",12);
			theButtonSet[188] = new JVButton("Print Spectral MatchPoints", 12);
			theButtonSet[190] = new JVButton("Recalculate Taxonomy Memberships", 12);
			theButtonSet[195] = new JVButton("Run calculations with XML", 12);
		
			theButtonSet[200] = new JVButton("Outgest using mysqldump", 12);
			theButtonSet[205] = new JVButton("Create DB from Sanitized", 12);
			theButtonSet[210] = new JVButton("Use File Splitter");
			theButtonSet[215] = new JVButton("Compute DB checksum",12);
			theButtonSet[220] = new JVButton("Create Patch File From XML/JPG",12);
			theButtonSet[225] = new JVButton("Make LK Files");  
			theButtonSet[230] = new JVButton("Taxonomy Count");
			theButtonSet[235] = new JVButton("Access Info Check");
			theButtonSet[240] = new JVButton("Ingest SQL file");

			theButtonSet[245] = new JVButton("Purge .svn folders");
			theButtonSet[250] = new JVButton("Outgest as XML files",12);
			theButtonSet[255] = new JVButton("Ingest XML files",12);
			theButtonSet[260] = new JVButton("Paste Spectral Covariance to SQL");
			
			
			theButtonSet[300] = new JVButton("Perform Database Check",12);
			theButtonSet[310] = new JVButton("Paste pre-Computed BRDF values", 12);
			theButtonSet[320] = new JVButton("Interpolate Eigen Vectors", 12);
			theButtonSet[330] = new JVButton("Nominal Eigen Vector Trimmer", 12);
			theButtonSet[340] = new JVButton("Copy Fields & Items to Database", 12);
			theButtonSet[350] = new JVButton("Copy Group composition to Model Data", 12);
			theButtonSet[360] = new JVButton("Update SQL using CalcSolar", 12);
			theButtonSet[370] = new JVButton("Sanitize SQL database", 12);
			theButtonSet[380] = new JVButton("Paste Material Data", 12);
			theButtonSet[390] = new JVButton("Extend Material DHR", 12);
			theButtonSet[400] = new JVButton("Smush XML files into single",12);
			
			theButtonSet[410] = new JVButton("Convert SQL material to SQL background", 12);
			theButtonSet[420] = new JVButton("Update background info fields using materials",12);
			
			theButtonSet[430] = new JVButton("Encode files",12);
			theButtonSet[440] = new JVButton("Decode NEF storage files",12);
			theButtonSet[450] = new JVButton("Recompute SQL Item ID",12);
			theButtonSet[460] = new JVButton("Convert SAN to Release DB (SQL)",12);
			theButtonSet[470] = new JVButton("Create taxonomy from a template",12);
			theButtonSet[480] = new JVButton("Paste newlines to SQL dump files",12);
			theButtonSet[490] = new JVButton("Delete Funky Chars");
			theButtonSet[500] = new JVButton("Outgest NMF",12);
			theButtonSet[510] = new JVButton("Compare Lists");
			theButtonSet[520] = new JVButton("Compare SQL Databases",12);
			
			// Listeners are attached in the same guarded block that builds the buttons, so each
			// button gets this listener once.
			for (int i = 0; i < theButtonSet.length; i++) {
				// Listeners are attached only during the one-time build. Re-adding a button in the
				// rebuild loop below reuses it without adding a second listener.
				if (theButtonSet[i] != null)
					theButtonSet[i].addActionListener(this);
			}

		}
		f.setVisible(false);
		// Every button is removed and then re-added in index order. This keeps the panel order
		// equal to the array order, whichever version was shown before. The frame is hidden
		// before this rebuild and shown again after it.
		for (int i = 0; i < theButtonSet.length; i++) {
			if (theButtonSet[i] != null) {
				buttonPanel.remove(theButtonSet[i]);
				// Example: with "NEF 11 Options", a button tagged 11 is added and one tagged 12 is
				// skipped. Any tag other than 12, including none, passes this test.
				if(this.currentVersion.startsWith("NEF 11") && theButtonSet[i].getVersion()!=12)
				buttonPanel.add(theButtonSet[i]);
				
				// With "NEF 12" a button tagged 11 is skipped. A button tagged neither 11 nor 12
				// passes both tests, and since the two prefixes can never both match, it is added
				// only once. A version string that starts with neither prefix leaves the panel
				// empty.
				if(this.currentVersion.startsWith("NEF 12") && theButtonSet[i].getVersion()!=11)
				buttonPanel.add(theButtonSet[i]);
			}
		}
		f.setVisible(true);
	}

	/**
	 * Only stores the arguments. Building the frame and the panel waits until begin().
	 */
	public UtilStarter(String[] args) {
		this.argv = args;

	}

	/**
	 * Builds the launcher and shows its window right away. From then on all work is driven by
	 * button and menu events.
	 */
	public static void main(String[] args) {
		UtilStarter us = new UtilStarter(args);
		us.begin();

	}

}
